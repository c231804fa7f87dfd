// Stand-in for the network client library, which no registry serves: what the client tells the
// program. Calls arrive on the client's reading thread.
package br.ufsc.inf.leobr.cliente;

public interface OuvinteCliente {

	void iniciarPartida(boolean comecoJogando, String nomeAdversario);

	void partidaNaoIniciada();

	void receberJogada(Jogada jogada);

	void adversarioSaiu();
}
